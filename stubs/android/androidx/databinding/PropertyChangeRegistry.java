// Stand-in for the class of databinding-runtime, which no registry here serves: a CallbackRegistry
// of property callbacks, on databinding-common.
package androidx.databinding;

public class PropertyChangeRegistry
        extends CallbackRegistry<Observable.OnPropertyChangedCallback, Observable, Void> {

    public PropertyChangeRegistry() {
        super(new NotifierCallback<Observable.OnPropertyChangedCallback, Observable, Void>() {
            @Override
            public void onNotifyCallback(Observable.OnPropertyChangedCallback callback, Observable sender,
                                         int propertyId, Void unused) {
                callback.onPropertyChanged(sender, propertyId);
            }
        });
    }
}
