// Stand-in for the GDT ad SDK's com.qq.e.comm.pi.AdData (no ads are served).
package com.qq.e.comm.pi;

public interface AdData {
    int getECPM();

    String getECPMLevel();
}
