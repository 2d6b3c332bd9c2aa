// Stand-in for the Bilibili game SDK's exit listener (sign-in and billing service).
package com.gsc.pub;

public interface ExitListener {

    void onExit();
}
