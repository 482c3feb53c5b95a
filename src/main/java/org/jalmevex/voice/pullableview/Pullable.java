/*
 * Lets a view report whether it can currently be pulled down or up.
 */
package org.jalmevex.voice.pullableview;

public interface Pullable {
    boolean canPullDown();

    boolean canPullUp();
}
