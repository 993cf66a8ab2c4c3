// Stand-in for the old ad SDK's Ad, which can't be had here: an ad that a listener is told about.
package com.google.ads;

public interface Ad {
}
