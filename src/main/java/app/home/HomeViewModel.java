package app.home;

import b.n.q;
import b.n.v;

/**
 * message is created and given its fixed text once, in the constructor.
 */
public class HomeViewModel extends v {
    public q<String> message;

    public HomeViewModel() {
        message=new q<>();
        message.a("This is home fragment");
    }
}
