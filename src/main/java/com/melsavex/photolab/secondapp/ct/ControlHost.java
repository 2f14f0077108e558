/*
 * ControlListener declares no methods, so any class can implement it.
 */
package com.melsavex.photolab.secondapp.ct;

/** Holds the listener type that the frame editor hands to its controls. */
public class ControlHost {
    public interface ControlListener {
    }
}
