/*
 * Builds connectivity snapshots from two independent sources and hands them to registered
 * listeners: a ping-based reachability check and the current Wi-Fi connection details. Each fetch
 * draws a number from sFetchSeq before it starts. The queue accepts a result only under its own
 * lock and only if that number beats the last one accepted, so ordering follows requests, not
 * fetch speed. init starts the dispatch loop and then registers the receiver. getNetworkInfo
 * returns whatever the loop last took, which is null until the first snapshot is dequeued.
 */
package net.ralrivel.aedu.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicLong;

import net.ralrivel.aedu.log.Logger;

/**
 * Singleton receiver. After init, each Wi-Fi or connectivity broadcast takes a snapshot on a pool
 * thread and queues it, unless a later broadcast's snapshot was queued first. One endless dispatch
 * loop takes snapshots in queue order and posts each
 * one to the listeners on the main thread.
 */
public class NetworkManager extends BroadcastReceiver {

    /**
     * Shared by every fetch and by the dispatch loop; its monitor also guards sQueuedSeq, so the
     * compare and the add happen as one step.
     */
    private static LinkedBlockingQueue<NetworkInfo> mNetworkInfoQueue = new LinkedBlockingQueue<>();
    /**
     * Hands out increasing numbers in the order fetches are requested, not the order they finish.
     */
    private static final AtomicLong sFetchSeq = new AtomicLong();
    /**
     * Highest number accepted into the queue so far; it is read and written only while holding the
     * queue's monitor.
     */
    private static long sQueuedSeq = 0;
    private static Handler sMainHandler = new Handler(Looper.getMainLooper());
    /**
     * The dispatch loop occupies one of these threads for good, and the rest run snapshot fetches,
     * each of which blocks on the ping.
     */
    private static ExecutorService sExecutor = Executors.newScheduledThreadPool(10);
    private Context mContext;
    private boolean isInited = false;
    /**
     * Written by the dispatch loop each time it takes a snapshot.
     */
    private NetworkInfo mNetworkInfo = null;
    /**
     * A plain list; dispatch iterates over a copy of it rather than the list itself.
     */
    private List<OnNetworkChangeListener> mOnNetworkChangeListeners = new ArrayList<>();

    public static NetworkManager getInstance() {
        return NetworkManager.Holder.sInstance;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // 在这里处理当前网络状态变化逻辑
        //获取网络相关信息
        updateNetworkInfo(context);
    }

    /**
     * onReceive runs on the main thread, so the blocking ping is moved to the pool. The number is
     * drawn here, before submission, so order follows the broadcasts. Example: two broadcasts draw
     * 5 and 6; if 6's fetch finishes first, sQueuedSeq becomes 6 and the later result of 5 is
     * dropped.
     */
    public void updateNetworkInfo(final Context context) {
        //异步获取网络信息并放入队列
        if (sExecutor != null) {
            System.out.println("sExecutor:" + sExecutor.toString());
            final long seq = sFetchSeq.incrementAndGet();
            sExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // Uses the application context so the snapshot does not keep the caller's
                    // context.
                    NetworkInfo info = fetchNetworkInfo(context.getApplicationContext());
                    synchronized (mNetworkInfoQueue) {
                        if (seq > sQueuedSeq) {
                            sQueuedSeq = seq;
                            mNetworkInfoQueue.add(info);
                        }
                    }
                }
            });
        }
    }

    /**
     * Reachability and Wi-Fi details are taken separately, so a snapshot can report the network
     * available while carrying no Wi-Fi info.
     */
    private NetworkInfo fetchNetworkInfo(Context context) {
        NetworkInfo info = new NetworkInfo();
        info.setContext(context);
        WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);

        //当前网络状态
        boolean isNetworkOnLine = isNetworkOnline();
        info.setIsNetworkAvailable(isNetworkOnLine);

        // A missing manager, Wi-Fi switched off, or no connection info each leave the Wi-Fi part
        // null, so the snapshot's Wi-Fi getters fall back to defaults.
        if (wifiManager == null || !wifiManager.isWifiEnabled()) {
            info.setWifiInfo(null);
        } else if (wifiManager.getConnectionInfo() == null) {
            info.setWifiInfo(null);
        } else {
            info.setWifiInfo(wifiManager.getConnectionInfo());
        }
        return info;
    }

    public NetworkInfo getNetworkInfo() {
        return mNetworkInfo;
    }

    public void init(Context context) {
        if (isInited) {
            return;
        }
        mContext = context.getApplicationContext();

        if (sExecutor != null) {
            // The dispatch loop never returns, so this submission keeps one pool thread for the
            // life of the process.
            sExecutor.execute(new DispatchThread());
        }

        IntentFilter intentFilter = new IntentFilter();
        // 监听wifi的打开与关闭，与wifi的连接无关
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        // 监听wifi的连接状态即是否连上了一个有效无线路由
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // 监听网络连接的设置，包括wifi和移动数据的打开和关闭。
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registering on the application context keeps the receiver independent of the caller's
        // component lifetime.
        context.getApplicationContext().registerReceiver(this, intentFilter);
        isInited = true;
    }

    /**
     * 通过 ping 检测网络是否可用
     */
    public boolean isNetworkOnline() {
        // Blocks until ping, sending three probes to a fixed host, exits; exit code 0 counts as
        // online. Any failure to start or wait, including interruption, is caught and reported as
        // offline, and the process is destroyed either way.
        Runtime runtime = Runtime.getRuntime();
        Process ipProcess = null;
        try {
            ipProcess = runtime.exec("ping -c 3 www.baidu.com");
            int exitValue = ipProcess.waitFor();
            return (exitValue == 0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (ipProcess != null) {
                ipProcess.destroy();
            }
        }
        return false;
    }

    /**
     * Removing first keeps each listener at most once, matched by equals, and moves a re-added one
     * to the end of the notification order.
     */
    public void addOnNetworkChangeListener(OnNetworkChangeListener listener) {
        mOnNetworkChangeListeners.remove(listener);
        mOnNetworkChangeListeners.add(listener);
    }

    public void removeOnNetworkChangeListener(OnNetworkChangeListener listener) {
        mOnNetworkChangeListeners.remove(listener);
    }

    private class DispatchThread implements Runnable {
        // Taken in init, before the receiver is registered, so any broadcast's snapshot is later.
        private final long mSeq = sFetchSeq.incrementAndGet();

        @Override
        public void run() {
            // An initial snapshot is fetched only when none has been dispatched yet, and it is
            // queued only if no broadcast's snapshot got in first.
            if (mNetworkInfo == null) {
                try {
                    NetworkInfo first = fetchNetworkInfo(mContext);
                    synchronized (mNetworkInfoQueue) {
                        if (mSeq > sQueuedSeq) {
                            sQueuedSeq = mSeq;
                            mNetworkInfoQueue.put(first);
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            while (true) {
                try {
                    // Blocks until a snapshot arrives; an interrupt is printed and the loop waits
                    // again, so it never exits.
                    final NetworkInfo info = mNetworkInfoQueue.take();
                    mNetworkInfo = info;
                    Logger.get().d("onNetworkChanged:<" + info + ">");
                    sMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Iterating a copy lets a listener add or remove listeners during its
                            // callback without breaking the loop.
                            for (OnNetworkChangeListener listener : new ArrayList<>(mOnNetworkChangeListeners)) {
                                // Each listener receives the application context stored in the
                                // snapshot.
                                listener.onNetworkChanged(info.getContext(), info);
                            }
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public interface OnNetworkChangeListener {
        void onNetworkChanged(Context context, NetworkInfo info);
    }

    /**
     * Created only inside NetworkManager through the private constructor and filled by the
     * package-private setters while a snapshot is fetched; code outside the package can only read
     * it.
     */
    public static class NetworkInfo {
        private Context context;
        private WifiInfo mDelegate;
        private boolean isNetworkAvailable;

        private NetworkInfo() {
        }

        /**
         * Every Wi-Fi getter falls back to null, 0 or false when the snapshot has no Wi-Fi info,
         * so 0 from getRssi or getIpAddress can mean no Wi-Fi rather than a reading.
         */
        public String getSSID() {
            return mDelegate == null ? null : mDelegate.getSSID();
        }

        public String getBSSID() {
            return mDelegate == null ? null : mDelegate.getBSSID();
        }

        public int getRssi() {
            return mDelegate == null ? 0 : mDelegate.getRssi();
        }

        public int getLinkSpeed() {
            return mDelegate == null ? 0 : mDelegate.getLinkSpeed();
        }

        public int getFrequency() {
            return mDelegate == null ? 0 : mDelegate.getFrequency();
        }

        public String getMacAddress() {
            return mDelegate == null ? null : mDelegate.getMacAddress();
        }

        public int getNetworkId() {
            return mDelegate == null ? 0 : mDelegate.getNetworkId();
        }

        public SupplicantState getSupplicantState() {
            return mDelegate == null ? null : mDelegate.getSupplicantState();
        }

        public int getIpAddress() {
            return mDelegate == null ? 0 : mDelegate.getIpAddress();
        }

        public boolean getHiddenSSID() {
            return mDelegate == null ? false : mDelegate.getHiddenSSID();
        }

        void setIsNetworkAvailable(boolean isAvailable) {
            this.isNetworkAvailable = isAvailable;
        }

        public boolean isNetworkAvailable() {
            return isNetworkAvailable;
        }

        void setWifiInfo(WifiInfo delegate) {
            this.mDelegate = delegate;
        }

        @Override
        public String toString() {
            // Wi-Fi details are appended only when present.
            return "isNetworkAvailable:" + isNetworkAvailable
                    + (mDelegate == null ? "" : (", " + mDelegate.toString()));
        }

        void setContext(Context context) {
            this.context = context;
        }

        Context getContext() {
            return context;
        }
    }

    /**
     * The holder class is initialized, and the instance created, on the first getInstance call;
     * class initialization makes that creation happen once across threads.
     */
    private static class Holder {
        private static NetworkManager sInstance = new NetworkManager();
    }
}
