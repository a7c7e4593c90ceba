/*
 * Ignores errors from a third home-screen Volley request. The fragment argument is not stored, so
 * the listener cannot reach any view.
 */
package app.home;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.NetworkError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import com.Brilefen.PAYTVUSER.ui.home.HomeFragment;

public class HomeErrorListenerC implements Response.ErrorListener {
    public HomeErrorListenerC(HomeFragment fragment) {

    }

    // request errors are not reported on the home screen
    @Override
    public void onErrorResponse(VolleyError error) {
        // The chain is tried top to bottom until one class matches, but each branch, including the
        // final else, has no statements. A failed request therefore leaves whatever the views
        // already showed.
        if (error instanceof TimeoutError) {
        } else if (error instanceof NetworkError) {
        } else if (error instanceof AuthFailureError) {
        } else if (error instanceof ServerError) {
        } else if (error instanceof NoConnectionError) {
        } else {
        }
    }
}
