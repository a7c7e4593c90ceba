/*
 * Exposes one observable text message that starts with a fixed placeholder string.
 */
package app.home;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class HomeViewModel extends ViewModel {
    public MutableLiveData<String> message;

    public HomeViewModel() {
        message=new MutableLiveData<>();
        // MutableLiveData.setValue must be called on the main thread, so this view model has to be
        // created there.
        message.setValue("This is home fragment");
    }
}
