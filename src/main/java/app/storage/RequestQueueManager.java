/*
 * Supplies one shared Volley request queue for the whole app. getInstance builds the manager
 * lazily; the constructor stores the given context in a static field and then creates and starts
 * the queue. The queue caches responses on disk under a volley folder in the app's cache
 * directory.
 */
package app.storage;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

public class RequestQueueManager {
   public RequestQueue queue;
   public static RequestQueueManager instance;
    /**
     * Static, so the most recently constructed manager's context is the one used whenever getQueue
     * has to build a queue.
     */
    public static Context context;

    public RequestQueueManager(Context context){
        RequestQueueManager.context = context;
        queue = getQueue();
    }

    public static synchronized RequestQueueManager getInstance(Context context){
        // After the first call, the context argument is ignored, because the existing instance is
        // returned.
        if(instance==null){
            instance = new RequestQueueManager(context);
        }
        return instance;
    }

    public  RequestQueue getQueue(){
        if(queue == null){
            // The application context is used, so the cache directory belongs to the app rather
            // than to any single screen.
            Context applicationContext = context.getApplicationContext();
            BasicNetwork network = new BasicNetwork(new HurlStack());
            File cacheDir = new File(applicationContext.getCacheDir(), "volley");
            RequestQueue newQueue = new RequestQueue(new DiskBasedCache(cacheDir), network);
            // starts the cache dispatcher and one network dispatcher per slot
            newQueue.start();
            // The queue is cached in the field, so later calls return this same started queue.
            queue = newQueue;
        }
        return queue;
    }
}
