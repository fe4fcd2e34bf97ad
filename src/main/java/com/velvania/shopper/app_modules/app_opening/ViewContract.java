/*
 * Declares the visibility, reset, enablement and error-display operations a view must implement.
 */
package com.velvania.shopper.app_modules.app_opening;

public interface ViewContract {
    void clear();

    void hide();

    void refresh();

    void reset();

    void setEnabled(boolean enabled);

    void show();

    void showError(String message);
}
