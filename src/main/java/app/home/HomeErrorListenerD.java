package app.home;

import c.b.b.a_2;
import c.b.b.k;
import c.b.b.m;
import c.b.b.p;
import c.b.b.r;
import c.b.b.s;
import c.b.b.t;

import com.Brilefen.PAYTVUSER.ui.home.HomeFragment;

/**
 * The fragment is not stored; on any request error the home screen keeps its previous values.
 */
public class HomeErrorListenerD implements p.a_2 {
    public HomeErrorListenerD(HomeFragment fragment) {

    }

    // request errors are not reported on the home screen
    @Override
    public void a(t error) {
        if (error instanceof s) {
        } else if (error instanceof m) {
        } else if (error instanceof a_2) {
        } else if (error instanceof r) {
        } else if (error instanceof k) {
        } else {
        }
    }
}
