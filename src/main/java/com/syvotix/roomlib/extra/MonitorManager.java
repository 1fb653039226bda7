/*
 * Holds one shared instance that stores a login token and a time span and uploads monitoring
 * records through Retrofit request interfaces. The records are room entry and exit, device details
 * and network details. Every upload returns early while the token is empty. The token is filled
 * through getInstance with a token, through setToken, or by a successful login call. Each upload
 * computes a signature with InfoUtils from its own fields plus CLIENT_NAME, timeSpan and token,
 * then sends the fields together with that signature. The request callbacks only write log output.
 * login accepts a password as hex-encoded DES-CBC ciphertext, which decrypt and convertHexString
 * turn back into text before sending.
 */
package com.syvotix.roomlib.extra;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.syvotix.roomlib.model.AcaRoomInfo;
import com.syvotix.roomlib.model.Login;
import com.syvotix.roomlib.model.LoginBean;
import com.syvotix.roomlib.model.MachineInfo;
import com.syvotix.roomlib.model.MachineInfoBean;
import com.syvotix.roomlib.model.NetworkInfo;
import com.syvotix.roomlib.model.NetworkInfoBean;
import com.syvotix.roomlib.model.StudyInfo;
import com.syvotix.roomlib.model.StudyInfoBean;
import com.syvotix.roomlib.retrofit.MyCallBack;
import com.syvotix.roomlib.retrofit.RetrofitManager;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MonitorManager {
    private static final String TAG = "MonitorManager";
    /**
     * Sent with every upload and also fed into each signature, so the server must expect the same
     * value.
     */
    private static final String CLIENT_NAME = "android_tablet";
    private static final String BASE_URL_FORMAL = "http://monitor-api.example/";
    private static MonitorManager sMonitorManager;
    /**
     * Shared by every caller of getInstance and overwritten on each call, so the most recent
     * caller's value is used in later signatures.
     */
    private int timeSpan;
    /**
     * While this is null or empty, each add*Info method returns without sending anything.
     */
    private String token;

    public void setToken(String token) {
        this.token = token;
    }

    public int getTimeSpan() {
        return timeSpan;
    }

    public void setTimeSpan(int timeSpan) {
        this.timeSpan = timeSpan;
    }

    private MonitorManager() {
    }

    /**
     * Double-checked locking creates the instance only once. timeSpan is reassigned on every call,
     * not just the first.
     */
    public static MonitorManager getInstance(int timeSpan) {
        if (sMonitorManager == null) {
            synchronized (MonitorManager.class) {
                if (sMonitorManager == null) {
                    sMonitorManager = new MonitorManager();
                }
            }
        }
        sMonitorManager.setTimeSpan(timeSpan);
        return sMonitorManager;
    }

    /**
     * Also overwrites the token. Passing null or empty here makes later uploads return early until
     * login or setToken supplies a new one.
     */
    public static MonitorManager getInstance(int timeSpan,String token) {
        if (sMonitorManager == null) {
            synchronized (MonitorManager.class) {
                if (sMonitorManager == null) {
                    sMonitorManager = new MonitorManager();
                }
            }
        }
        sMonitorManager.setTimeSpan(timeSpan);
        sMonitorManager.setToken(token);
        return sMonitorManager;
    }

    private static SharedPreferences spf;


    private MonitorManager(String token, int timeSpan) {
        this.token = token;
        this.timeSpan = timeSpan;
    }

    private MonitorManager(int timeSpan) {
        this.timeSpan = timeSpan;
    }

    public void login(String phone, String password) {
        // Stays empty when decryption or URL decoding throws. The emptiness check below then ends
        // login without any network request.
        String passWord = "";
        try {
            //解密
            String s = decrypt(password, "YOUR_KEY");
            //URLDecoder进行解码
            passWord = URLDecoder.decode(s, "utf-8");
        } catch (UnsupportedEncodingException e) {
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(passWord)) {
            return;
        }
        Log.e(TAG, "login phone is " + phone);
        // The decoded plain password is transformed by InfoUtils before being sent.
        passWord = InfoUtils.encrypt(passWord);
        // The request is asynchronous, so the token is only set once onSuccess runs. Uploads made
        // before then are skipped.
        RetrofitManager.getInstance().createReq(Login.class).getLoginData(phone, passWord).enqueue(new MyCallBack<LoginBean>() {
            @Override
            public void onError(String msg, int responseCode) {

            }

            @Override
            protected void onSuccess(LoginBean data) {
                int uid = data.UID;
                // Assigns the outer instance's token field and copies it into AcaRoomInfo. From
                // then on, uploads are no longer skipped.
                token = data.Token;
                AcaRoomInfo.getInstance().setToken(token);
            }
        });
    }


    /**
     * 出入退房监控
     *
     * @param seqid     课程编号(为房间号)
     * @param position  房间位置
     * @param enterTime 进入时间
     * @param leaveTime 退出时间
     */
    public void addEntryAndExitInfo(String seqid, int position, Long enterTime, Long leaveTime) {
        if (TextUtils.isEmpty(token)) {
            return;
        }
        // The signature covers exactly the fields sent in the request below, in this order.
        // Changing either list without the other breaks the match.
        String sig = InfoUtils.getEntryAndExitSig(seqid, position, enterTime, leaveTime, MonitorManager.CLIENT_NAME, timeSpan, token);
        RetrofitManager.getInstance().createReq(StudyInfo.class)
                .addEntryAndExitInfo(seqid, position, enterTime, leaveTime, token, timeSpan, sig, MonitorManager.CLIENT_NAME)
                .enqueue(new MyCallBack<StudyInfoBean>() {
                    @Override
                    protected void onSuccess(StudyInfoBean studyInfoBean) {
                        Log.e(TAG, "addEntryAndExitInfo onSuccess | t:" + studyInfoBean);
                    }

                    @Override
                    public void onError(String msg, int responseCode) {
                        Log.e(TAG, "addEntryAndExitInfo onFailure | t:" + msg);
                    }
                });
    }

    /**
     * 添加设备信息
     *
     * @param TerminalType 终端类型
     * @param Modle        机型
     * @param DeviceDcode  设备码
     * @param Version      系统版本
     * @param OsInfo       操作系统
     * @param Brand        品牌
     */
    public void addMachineInfo(int TerminalType, String Modle, String DeviceDcode,
                               String Version, String OsInfo, String Brand) {
        if (TextUtils.isEmpty(token)) {
            return;
        }
        String sig = InfoUtils.getMachineSig(TerminalType, Modle, DeviceDcode, Version, OsInfo, Brand, MonitorManager.CLIENT_NAME, timeSpan, token);
        // Unlike the other uploads, this one uses a plain Retrofit Callback, whose response.body()
        // is null for a response that is not successful.
        RetrofitManager.getInstance().createReq(MachineInfo.class)
                .addMachineInfo(TerminalType, Modle, DeviceDcode, Version, OsInfo, Brand, token, timeSpan, sig, MonitorManager.CLIENT_NAME)
                .enqueue(new Callback<MachineInfoBean>() {
                    @Override
                    public void onResponse(Call<MachineInfoBean> call, Response<MachineInfoBean> response) {
                        MachineInfoBean machineInfoBean = response.body();
                        // A null body is only logged. A non-null body is not read any further.
                        if (machineInfoBean == null) {
                            Log.e(TAG, "addMachineInfo 请求获取数据为null.");
                            return;
                        }
                    }

                    @Override
                    public void onFailure(Call<MachineInfoBean> call, Throwable t) {
                        Log.e(TAG, "addMachineInfo onFailure | t:" + t.getMessage());
                    }
                });
    }


    public void addNetworkInfo(Long startTime, Long endTime,
                               String IpAddress, String NetworkIndentity, String IspName, String IspIndentity) {
        if (TextUtils.isEmpty(token)) {
            return;
        }
        // The argument order mirrors addNetworkInfo's request parameters, with CLIENT_NAME,
        // timeSpan and token added at the end.
        String sig = InfoUtils.getNetworkInfoSig(startTime, endTime, IpAddress, NetworkIndentity, IspName, IspIndentity, MonitorManager.CLIENT_NAME, timeSpan, token);
        RetrofitManager.getInstance().createReq(NetworkInfo.class)
                .addNetworkInfo(startTime, endTime, IpAddress, NetworkIndentity, IspName, IspIndentity, token, timeSpan, sig, MonitorManager.CLIENT_NAME)
                .enqueue(new MyCallBack<NetworkInfoBean>() {
                    @Override
                    protected void onSuccess(NetworkInfoBean networkInfoBean) {
                        // A null result is only logged. Nothing else happens on success.
                        if (networkInfoBean == null) {
                            Log.e(TAG, "addNetworkInfo 请求获取数据为null.");
                            return;
                        }
                    }

                    @Override
                    public void onError(String msg, int responseCode) {
                        Log.e(TAG, "addNetworkInfo onFailure | t:" + msg);
                    }
                });
    }

    /**
     * The hex text is turned into ciphertext bytes, then decrypted with DES-CBC and PKCS5 padding.
     * The UTF-8 key bytes serve as both the DES key and the IV. DESKeySpec needs at least 8 bytes
     * and the CBC IV needs exactly 8, so the key must be exactly 8 UTF-8 bytes. Padding that does
     * not check out throws. The result is decoded with the platform default charset.
     */
    public String decrypt(String seq, String enc_key) throws Exception {
        byte[] src = convertHexString(seq); //先解码
        //解密
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        DESKeySpec desKeySpec = new DESKeySpec(enc_key.getBytes(StandardCharsets.UTF_8));
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey key = keyFactory.generateSecret(desKeySpec);
        IvParameterSpec iv = new IvParameterSpec(enc_key.getBytes(StandardCharsets.UTF_8));
        cipher.init(Cipher.DECRYPT_MODE, key, iv);
        byte[] retByte = cipher.doFinal(src);
        return new String(retByte);
    }

    /**
     * Reads two hex characters per byte, for example "1aff" gives {0x1A, (byte) 0xFF}. An odd
     * trailing character is ignored, and a non-hex pair throws NumberFormatException.
     */
    public byte[] convertHexString(String ss) {
        byte digest[] = new byte[ss.length() / 2];
        for (int i = 0; i < digest.length; i++) {
            String byteString = ss.substring(2 * i, 2 * i + 2);
            int byteValue = Integer.parseInt(byteString, 16);
            digest[i] = (byte) byteValue;
        }
        return digest;
    }

}
