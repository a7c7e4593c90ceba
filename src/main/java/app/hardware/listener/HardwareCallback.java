/*
 * Keeps the STB list handler that it is given at construction in a final public field, and adds no
 * behaviour beyond that. Callers go through owner to reach the screen.
 */
package app.hardware.listener;

import app.ui.adapter.HardwareSelectAdapter;

import com.Brilefen.PAYTVUSER.ui.stb.STBReactive;

/**
 * Implements HardwareSelectAdapter.HardwareSelectListener by holding the STB list handler of
 * STBReactive, which HardwareCheckListener reaches the screen through.
 */
public class HardwareCallback implements HardwareSelectAdapter.HardwareSelectListener {
    public final STBReactive.StbListHandler owner;

    public HardwareCallback(STBReactive.StbListHandler owner) {
        this.owner = owner;
    }
}
