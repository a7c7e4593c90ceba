package app.storage;

import android.content.Context;
import android.os.Build;

import c.b.b.j;
import c.b.b.o;
import c.b.b.v.g;

import java.io.File;

/**
 * Holds one instance per process; getInstance is synchronized so concurrent first calls build only
 * one.
 */
public class RequestQueueManager {
   public o queue;
   public static RequestQueueManager instance;
    public static Context context;

    public RequestQueueManager(Context context){
        RequestQueueManager.context = context;
        queue = getQueue();
    }

    /**
     * Only the first call's context is kept; later calls return the existing instance whatever
     * they pass.
     */
    public static synchronized RequestQueueManager getInstance(Context context){
        if(instance==null){
            instance = new RequestQueueManager(context);
        }
        return instance;
    }

    public  o getQueue(){
        // Built once; every later call returns the same queue.
        if(queue == null){
            Context applicationContext = context.getApplicationContext();
            int sdkInt = Build.VERSION.SDK_INT;
            c.b.b.v.b_2 network = new c.b.b.v.b_2(new g());
            // Cache files live in a "volley" folder under the app cache directory.
            File cacheDir = new File(applicationContext.getCacheDir(), "volley");
            o newQueue = new o(new c.b.b.v.d(cacheDir), network);
            // stop any running dispatchers, then start the cache and network dispatchers
            c.b.b.d cacheDispatcher = newQueue.i;
            if (cacheDispatcher != null) {
                cacheDispatcher.b();
            }
            j[] dispatchers = newQueue.h;
            int index = 0;
            for (j dispatcher : dispatchers) {
                if (dispatcher != null) {
                    dispatcher.f = true;
                    dispatcher.interrupt();
                }
            }
            // The new c.b.b.d starts only after any old dispatchers were told to stop.
            newQueue.i = new c.b.b.d(newQueue.c, newQueue.d, newQueue.e, newQueue.g);
            newQueue.i.start();
            // index is still 0 here, so one j is created and started for each slot in h.
            for (; index < newQueue.h.length; index++) {
                j dispatcher = new j(newQueue.d, newQueue.f, newQueue.e, newQueue.g);
                newQueue.h[index] = dispatcher;
                dispatcher.start();
            }
            queue = newQueue;
        }
        return queue;
    }
}
