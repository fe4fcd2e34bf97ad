/*
 * Declares two callbacks, one to dismiss and one to show a message.
 */
package com.velvania.shopper.app_modules.app_opening;

public interface ActionListener {
    void dismiss();

    void showMessage(String message);
}
