/*
 * Stand-in for the ad service's client library, which no registry serves: the listener that
 * GetAddsData answers. Not the real library.
 */
package src.com.moonglabs.adslib;

import java.util.Vector;

public interface AddsResponce {

    /**
     * Element 0 is the ad Image, element 1 its link.
     */
    void adsReceived(Vector vector);

    void adsReceivedError(int error);
}
