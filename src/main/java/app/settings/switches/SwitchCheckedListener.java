/*
 * Passes a SwitchButton checked-state change to the clipboard-switch item or the receive-messages
 * item, chosen by kind. The switch and the new state go on unchanged.
 */
package app.settings.switches;

import com.hello.callerid.ui.home.fragments.settings.items.ItemClipboardSwitch;
import com.hello.callerid.ui.truth.items.ItemReceiveMessages;
import com.mikepenz.fastadapter.binding.AbstractBindingItem;
import com.suke.widget.SwitchButton;

public final class SwitchCheckedListener implements SwitchButton.OnCheckedChangeListener {
    public final int kind;
    /**
     * Held as the common base type and cast only when the switch changes. Kind 0 needs an
     * ItemClipboardSwitch.
     */
    public final AbstractBindingItem item;

    public SwitchCheckedListener(AbstractBindingItem item, int kind) {
        this.kind = kind;
        this.item = item;
    }

    /**
     * isChecked is the new checked state, passed on unchanged.
     */
    @Override public final void onCheckedChanged(SwitchButton switchButton, boolean isChecked) {
        switch (kind) {
            case 0: ItemClipboardSwitch.onSwitchChanged((ItemClipboardSwitch)item, switchButton, isChecked); break;
            // Any other kind casts to ItemReceiveMessages. A mismatched item throws
            // ClassCastException when the switch is toggled, not when this object is built.
            default: {
                ItemReceiveMessages.onSwitchChanged((ItemReceiveMessages)item, switchButton, isChecked);
            }}
    }
}
