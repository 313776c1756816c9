/*
 * Builds and holds one DownloadEngine for the process and translates its callbacks into a single
 * DownloadManager.DownloadCallback. The constructor fills the engine's arguments through the lazy
 * getters, each of which builds its listener or config once and then reuses it, and afterwards
 * applies the P2P settings. Engine state changes are mapped to small integer codes, and progress
 * reports are reduced to byte counts before they are forwarded. Both are dropped while no callback
 * is set, so setCallback must run before reports are wanted. buildOption turns a job's file type
 * into the per-download options passed to startDownload.
 */
package app.download;

import app.engine.DownloadEngine;
import app.engine.EngineConfig;
import app.engine.FileReport;
import app.engine.PriorityMapping;
import app.engine.state.DownloadState;
import app.engine.net.NetworkConfig;
import app.cache2.CacheDirManager;
import app.cache2.StorageCacheManager;

import com.zaltatro.common.filemanager.downloadengine.DownloadOption;
import com.zaltatro.common.filemanager.downloadengine.DownloadStateInfo;
import com.zaltatro.common.filemanager.downloadengine.DownloadStatusInfo;
import com.zaltatro.common.filemanager.downloadengine.Engine;
import com.zaltatro.common.filemanager.downloadengine.P2PParam;
import com.zaltatro.ultimatetv.ContextProvider;
import com.zaltatro.ultimatetv.UltimateTv;
import com.zaltatro.ultimatetv.util.KGLog;

import org.apache.http.Header;
import org.apache.http.HttpHost;

public class DownloadEngineManager {

    public static final String TAG = "KGSDKDownloadEngineManager";
    /**
     * Double-checked locking: volatile makes a fully constructed manager visible to threads that
     * skip the synchronized block in getInstance.
     */
    public static volatile DownloadEngineManager instance;
    /**
     * Created once in the constructor; every start and stop in this code goes through this engine
     * via getEngine.
     */
    public DownloadEngine engine;

    /**
     * The single receiver of forwarded state and progress; it is null until setCallback runs, and
     * each later call replaces it rather than adding to it.
     */
    public DownloadManager.DownloadCallback callback;
    public EngineConfig engineConfig = null;
    public Engine.EngineCallback downloadListener;
    public Engine.FileCallback fileListener = null;
    public Engine.NatCheckCallback natListener = null;
    public NetworkConfig.ProxyProvider proxyProvider = null;
    public P2PParam p2pParam = null;

    public DownloadEngineManager() {
        // None of the getters reads callback while building, so the callback can be set after the
        // engine exists; the listener reads the field only when a report arrives.
        engine = new DownloadEngine(ContextProvider.get().getContext(),
                getDownloadListener(), getNatListener(),
                getFileListener(), getProxyProvider(), getEngineConfig());
        // Applies the P2P settings built by getP2PParam: enabled, with a peer limit of 200.
        engine.setP2PParam(getP2PParam());
    }

    public static DownloadEngineManager getInstance() {
        if (instance == null) {
            synchronized (DownloadEngineManager.class) {
                if (instance == null) {
                    instance = new DownloadEngineManager();
                }
            }
        }
        return instance;
    }

    public DownloadEngine getEngine() {
        return engine;
    }

    public void setCallback(DownloadManager.DownloadCallback callback){
        this.callback = callback;
    }


    /**
     * 获取下载优先级参数
     */
    @PriorityMapping
    private int mapSpeedPriority(int fileType) {
        // Groups file types into four levels: 1, 3 and 7 give 0; 2, 6 and 8 give 1; 4 gives 2; any
        // other type, such as 5 or 0, gives 3.
        switch (fileType){
            case 1:
            case 3:
            case 7:
                return 0;
            case 2:
            case 6:
            case 8:
                return 1;
            case 4:
                return 2;
            default:
                return 3;
        }
    }

    public Engine.EngineCallback getDownloadListener() {
        // Built on the first call and reused, so the engine and any later caller share one
        // instance.
        if (downloadListener == null) {
            downloadListener = new Engine.EngineCallback() {
                @Override
                public void onDownloadStateChanged(String key, DownloadStateInfo downloadStateInfo) {
                    if (KGLog.DEBUG && downloadStateInfo!=null) {
                        DownloadState downloadState = downloadStateInfo.getStateType();
                        KGLog.d(TAG, "engineCallback onDownloadStateChanged, key[" + downloadStateInfo.getKey() + "], info: " + downloadStateInfo.getTargetPath() + ", state: " + downloadState);
                    }
                    // A null info is treated as NONE, which no case below matches, so state stays
                    // 0 and the callback still receives the null info.
                    DownloadState downloadState = downloadStateInfo == null ? DownloadState.FILE_DOWNLOAD_STATE_NONE : downloadStateInfo.getStateType();
                    // Engine states map to status codes: waiting or mock waiting 3, downloading 4,
                    // succeeded 5, failed 6, stopped 7; any other state leaves 0.
                    int state = 0;
                    switch (downloadState) {
                        case FILE_DOWNLOAD_STATE_DOWNLOADING:
                            state = 4;
                            break;
                        case FILE_DOWNLOAD_STATE_MOCK_WAITING:
                        case FILE_DOWNLOAD_STATE_WAITING:
                            state = 3;
                            break;
                        case FILE_DOWNLOAD_STATE_STOP:
                            state = 7;
                            break;
                        case FILE_DOWNLOAD_STATE_SUCCEEDED:
                            state = 5;
                            break;
                        case FILE_DOWNLOAD_STATE_FAILED:
                            if (downloadStateInfo!=null) {
                                KGLog.e(TAG, "engineCallback onDownloadStateChanged FILE_DOWNLOAD_STATE_FAILED, key[" + downloadStateInfo.getKey() + "], ErrorNo: " + downloadStateInfo.getErrno() + ", error: " + downloadStateInfo.getError() + ", ErrorDetail: " + downloadStateInfo.getErrorDetail());
                            }
                            state = 6;
                            // Error 115 schedules storage check 1 and any other failure schedules
                            // check 0, so each failure triggers a StorageCacheManager check.
                            if (downloadStateInfo!=null && downloadStateInfo.getError() == 115){
                                StorageCacheManager.getInstance().scheduleCheck(1);
                            }else {
                                StorageCacheManager.getInstance().scheduleCheck(0);
                            }
                            break;
                    }
                    // With no callback set, the state is dropped; for failures the storage check
                    // above has already been scheduled.
                    if (callback!=null){
                        callback.onStateChanged(key,state,downloadStateInfo);
                    }
                }

                @Override
                public boolean isRealEncryptedFile(String filePath) {
                    if (KGLog.DEBUG) {
                        KGLog.d(TAG, "engineCallback isRealEncryptedFile：" + filePath);
                    }
                    // Returns false for any path.
                    return false;
                }

                @Override
                public boolean isEncryptedFile(String filePath) {
                    if (KGLog.DEBUG) {
                        KGLog.d(TAG, "engineCallback isEncryptedFile：" + filePath);
                    }
                    // Also false for any path, so this listener reports no file as encrypted.
                    return false;
                }

                @Override
                public void onDownloadStatus(String key, DownloadStatusInfo downloadStatusInfo) {
                    // Without a callback nothing is computed, and the debug log below is skipped
                    // too.
                    if (callback!=null) {
                        int progress = 0;
                        long downloadSize = 0;
                        long fileSize = 0;
                        if (downloadStatusInfo != null) {
                            downloadSize = downloadStatusInfo.getDownloadSize();
                            fileSize = downloadStatusInfo.getFileSize();
                            if (downloadStatusInfo.getFileSize() != 0) {
                                // The result is only used in the debug log; multiplying in long
                                // before dividing keeps precision, e.g. 512000 of 2048000 bytes
                                // gives 51200000 / 2048000 = 25.
                                progress = (int) ((long) downloadStatusInfo.getDownloadSize() * 100L / (long) downloadStatusInfo.getFileSize());
                            } else {
                                KGLog.e(TAG, "engineCallback onDownloadStatus info fileSize == 0 :" + key);
                            }
                            if (KGLog.DEBUG) {
                                KGLog.d(TAG, "engineCallback onDownloadStatus " + "key[" + key + "]," + "progress[" + progress + "]," + "avgSpeed[" + downloadStatusInfo.getSpeedAvg() / 1024L + "KB], " + "downloadSize[" + downloadStatusInfo.getDownloadSize() + "], " + "fileSize[" + downloadStatusInfo.getFileSize() + "]");
                            }
                        } else {
                            KGLog.e(TAG, "engineCallback onDownloadStatus info == null  :" + key);
                        }
                        // Raw byte counts are forwarded (0 and 0 when info is null), and fileSize
                        // may be 0, so receivers must guard their own division.
                        callback.onProgressChanged(key, downloadSize, fileSize);
                    }
                }

                @Override
                public void onCachedEncryptKeyChanged(String key) {
                    if (KGLog.DEBUG) {
                        KGLog.d(TAG, "engineCallback onCachedEncryptKeyChanged：" + key);
                    }
                }

                @Override
                public void onPeerIDChanged(long peerId) {
                    if (KGLog.DEBUG) {
                        KGLog.d(TAG, "engineCallback onPeerIDChanged PeerID changed [" + peerId + "]");
                    }
                }

                @Override
                public Engine.CardInfo getCardInfo() {
                    KGLog.d(TAG, "engineCallback getCardInfo");
                    // No card info is supplied.
                    return null;
                }

                @Override
                public boolean loadDownloadLibrary() {
                    KGLog.d(TAG, "engineCallback loadDownloadLibrary");
                    // Returns false on every call and loads nothing here.
                    return false;
                }
            };
        }
        return downloadListener;
    }

    public Engine.FileCallback getFileListener() {
        // Both methods do nothing: file reports are ignored and every file request answers 0.
        if (fileListener == null) {
            fileListener = new Engine.FileCallback() {
                @Override
                public void onFileReport(String key, int type, String detail, long size, FileReport fileReport) {
                }

                @Override
                public int onFileRequest(String[] keys, String key, String source, String target, byte[] data) {
                    return 0;
                }
            };
        }
        return fileListener;
    }

    public Engine.NatCheckCallback getNatListener() {
        // NAT check results and failures are only logged, and only when debug logging is on.
        if (natListener == null) {
            natListener = new Engine.NatCheckCallback() {
                @Override
                public void onCheckNatResult(String natip, int natport, int nattype) {
                    if (KGLog.DEBUG) {
                        KGLog.d(TAG, "onCheckNatResult, ip：" + natip + ", port: " + natport + ", natType: " + nattype);
                    }
                }

                @Override
                public void onCheckNatFailed() {
                    if (KGLog.DEBUG) {
                        KGLog.d(TAG, "onCheckNatFailed");
                    }
                }
            };
        }
        return natListener;
    }

    public NetworkConfig.ProxyProvider getProxyProvider() {
        // Every URL gets an empty header array and a null proxy.
        if (proxyProvider == null) {
            proxyProvider = new NetworkConfig.ProxyProvider() {
                @Override
                public Header[] getHeaders(String url) {
                    return new Header[0];
                }

                @Override
                public HttpHost getProxy(String url) {
                    return null;
                }
            };
        }
        return proxyProvider;
    }

    public EngineConfig getEngineConfig() {
        // Built once; the device id serves as both mid and uuid, and cacheDir takes
        // CacheDirManager.mvDir as it is at the first call, so a later change to mvDir is not
        // picked up.
        if (engineConfig == null) {
            engineConfig = new EngineConfig();
            engineConfig.appId = 7701;
            engineConfig.userId = 0;
            engineConfig.mid = UltimateTv.getDeviceId();
            engineConfig.channelId = 9000;
            engineConfig.platformId = 201;
            engineConfig.versionCode = Integer.parseInt("3217");
            engineConfig.uuid = UltimateTv.getDeviceId();
            engineConfig.cacheDir = CacheDirManager.mvDir;
        }
        return engineConfig;
    }

    public DownloadOption buildOption(int fileType){
        int speedPriority = mapSpeedPriority(fileType);
        // Only the speed priority varies with file type; the five flags and the trailing 0 are the
        // same for every download.
        DownloadOption downloadOption = new DownloadOption(speedPriority, false,false,false,true,false,0);
        if (KGLog.DEBUG){
            KGLog.d(TAG,"DownloadSpeedPriority: "+speedPriority);
        }
        return downloadOption;
    }

    public P2PParam getP2PParam() {
        // Created once with P2P enabled and a 200-peer limit; later calls return the same object.
        if (p2pParam == null) {
            p2pParam = new P2PParam();
            p2pParam.setEnableP2P(true);
            p2pParam.setPeerLimit(200);
        }
        return p2pParam;
    }
}
