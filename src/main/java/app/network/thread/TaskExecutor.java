/*
 * Holds one shared executor, chosen when the class loads. If android.os.Build loads and reports a
 * nonzero SDK_INT, tasks are posted to the main thread's Handler. Otherwise each execute call runs
 * the task on a newly created cached thread pool. getExecutor builds a new Executor on every call,
 * so execute never reuses one.
 */
package app.network.thread;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class TaskExecutor {

    private static final TaskExecutor instance=createInstance();

    public static TaskExecutor getInstance(){
        return instance;
    }

    private static TaskExecutor createInstance(){
        try{
            // Class.forName throws when the Android Build class is absent, and the empty catch
            // falls through to the thread-pool version.
            Class.forName("android.os.Build");
            if(Build.VERSION.SDK_INT!=0){
                return new MainThreadExecutor();
            }else{
                return new TaskExecutor();
            }
        }catch(ClassNotFoundException e){
        }
        return new TaskExecutor();
    }

    public Executor getExecutor(){
        return Executors.newCachedThreadPool();
    }

    public void execute(Runnable r){
        getExecutor().execute(r);
    }

    static class MainThreadExecutor extends TaskExecutor{

        @Override
        public Executor getExecutor() {
            return new HandlerExecutor();
        }

        static class HandlerExecutor implements Executor{

            private final Handler handler=new Handler(Looper.getMainLooper());

            @Override
            public void execute(Runnable command) {
                handler.post(command);
            }
        }
    }
}
