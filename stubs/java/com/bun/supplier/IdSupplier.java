// Stand-in for MSA's id supplier (the device).
package com.bun.supplier;

public interface IdSupplier {

    boolean isSupported();

    String getOAID();

    String getVAID();

    String getAAID();
}
