package com.dalretec.modellib.util;

import android.text.TextUtils;
import android.util.Log;

import com.zenrilin.baselibs.utils.OkHttpClientManager;
import com.zenrilin.baselibs.utils.PropertiesUtil;
import com.zenrilin.baselibs.utils.XORUtils;
import com.zenrilin.baselibs.utils.rxbus2.RxBus;
import com.google.gson.Gson;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.HomeRefreshEvent;
import com.dalretec.modellib.data.model.LoginInfo;
import com.dalretec.modellib.data.model.UrlResult;
import com.dalretec.modellib.net.UrlManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.Charset;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class DomainSocketUtil {
    private static DomainSocketUtil instance;
    private static final int CONNECT_TIMEOUT = 30 * 1000;// 超时
    private static final int INPUT_STREAM_READ_TIMEOUT = 300;// 读超时
    private static final String lineBreak = "\r\n";//分隔
    private static final String BD_URL = "https://www.baidu.com/";
    private static final String BD_HOST="www.baidu.com";
    private long lastTime;
    private static final int port=80;

    private OutputStream mOutputStream;
    private Socket mSocket;
    private InputStream mInputStream;


    public static DomainSocketUtil getInstance() {
        if (instance == null)
            instance = new DomainSocketUtil();
        return instance;
    }

    private static ConnectFinishListen listen;

    public interface ConnectFinishListen {
        void ConnectFinish();

    }

    public void connect(ConnectFinishListen finish) {
        listen=finish;
        connect();
    }

    public void connect() {
        if(System.currentTimeMillis()-lastTime   <  5 * 1000){
            return;
        }
        lastTime=System.currentTimeMillis();
        OkHttpClientManager.getInstance().request(BD_URL, CommonUtils.buildUA(),"",BD_HOST, new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if(response.code() == 200){
                        socketStart();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
            }
        });
    }

    private void socketStart() {
        if(mSocket != null){
            close();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    mSocket = new Socket();
                    InetSocketAddress inetSocketAddress = com.zenrilin.baselibs.utils.interceptor.BackendRedirectInterceptor.socketAddress("203.0.113.1", port);
                    mSocket.connect(inetSocketAddress, CONNECT_TIMEOUT);
                    if (mSocket.isConnected()) {
                        //设置超时时间
                        mSocket.setSoTimeout(INPUT_STREAM_READ_TIMEOUT);
                        //获取输入流
                        mInputStream = mSocket.getInputStream();
                        //获取输出流
                        mOutputStream = mSocket.getOutputStream();
                        send();
                        new ReceiveThread().start();
                    } else {
                        mSocket.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }


    /**
     * 发送
     */
    private void send() {
        LoginInfo user = UserBiz.getLoginInfo();
        RequestObj obj = new RequestObj();
        obj.setDomain(UrlManager.URL_DM);
        Gson gson = new Gson();
        String s = gson.toJson(obj);//xor异或加密
        byte[] stringtoByte = XORUtils.xor(s, CommonUtils.REQ_SECRET);
        String body = new String(stringtoByte);
        StringBuffer httpInfo = new StringBuffer();
        httpInfo.append("POST ").append("http://203.0.113.1/sys/bkdm.php").append(" HTTP/1.0").append(lineBreak)
                .append("Host:").append("203.0.113.1").append(lineBreak)
                .append("UA:").append(CommonUtils.buildUA()).append(lineBreak);
        if (user != null) {
            try {
                httpInfo.append("UID:").append(user.realmGet$userid()).append(lineBreak)
                        .append("TOKEN:").append(user.realmGet$token()).append(lineBreak);
            } catch (Exception e) {
                Log.e("DomainSocketUtil", "DomainSocketUtil send getUser Exception");
            }
        }
        httpInfo.append("Accept-Language: zh-cn").append(lineBreak)
                .append("Connection: Keep-Alive").append(lineBreak)
                .append("Content-Type: text/html; charset=utf-8").append(lineBreak)
                .append("Content-Length:").append(body.length()).append(lineBreak)
                .append(lineBreak)
                .append(body);
        byte[] sendBuff = httpInfo.toString().getBytes(Charset.forName("UTF-8"));
        if (mSocket != null && mSocket.isConnected() && mOutputStream != null) {
            try {
                mOutputStream.write(sendBuff);
                mOutputStream.flush();
                // 请求头含用户凭据，只记录长度
                Log.e("send", "bytes: " + sendBuff.length);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 线程 监听输入流，接收服务器返回的数据
     */
    class ReceiveThread extends Thread {
        private final Socket socket = mSocket;
        private final InputStream inputStream = mInputStream;

        @Override
        public void run() {
            super.run();
            while (socket != null && socket.isConnected() && !socket.isClosed() && inputStream != null) {
                byte[] rev = new byte[0];
                byte[] result = new byte[1024];
                int size = 0;
                try {
                    while ((size = inputStream.read(result)) != -1) {
                        byte[] newrev = new byte[rev.length + size];
                        System.arraycopy(rev, 0, newrev, 0, rev.length);
                        System.arraycopy(result, 0, newrev, rev.length, size);
                        rev = newrev;
                    }
                } catch (IOException e) {
                }
                if (rev.length == 0) {
                    if (size == -1) {
                        close();
                        break;
                    }
                    continue;
                }
                processData(rev);
            }
        }
    }

    /**
     * 解析
     *
     * @param rev 流数据
     */
    private void processData(byte[] rev) {
        String str = new String(rev, Charset.forName("UTF-8"));
        if (!TextUtils.isEmpty(str)) {
            String split = substring(str, "\r\n\r\n", "", "");
            String xmlStr = new String(XORUtils.xor(split, CommonUtils.REQ_SECRET));
            Log.e("substring:", "==" + xmlStr);
            if (TextUtils.isEmpty(xmlStr)) {
                return;
            } else {
                try {
                    Gson gson = new Gson();
                    UrlResult result = gson.fromJson(xmlStr, UrlResult.class);
                    if (result != null && !TextUtils.isEmpty(result.realmGet$dm())) {
                        PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.URL_DM, result.realmGet$dm());
                        UrlManager.URL_DM = result.realmGet$dm();
                        if (listen != null) {
                            listen.ConnectFinish();//链接完成回调
                            listen = null;
                        }
                        RxBus.getDefault().post(new HomeRefreshEvent());
                    }
                } catch (Exception e) {
                    Log.e("processData Exception", "DomainSocketUtil processData Exception");
                }
            }
        }
        close();//数据接收解析完成关闭连接
    }


    /**
     * @param str        原始数据
     * @param start      开始标识
     * @param end        结束标识
     * @param defaultStr 默认值
     * @return 截取的字符串，找不到开始标识时返回默认值
     */
    public static String substring(String str, String start, String end, String defaultStr) {
        String mString = str;
        int offset = start.length();
        int mStart = TextUtils.isEmpty(start) ? 0 : mString.indexOf(start);
        if (mStart > -1) {
            int mEnd = TextUtils.isEmpty(end) ? -1 : mString.indexOf(end, mStart + offset);
            return mEnd > -1 ? mString.substring(mStart + start.length(), mEnd) : mString.substring(mStart + start.length());
        }
        return defaultStr;
    }

    /**
     * 请求对象
     */
    class RequestObj {
        private String domain;//url域名

        public void setDomain(String url) {
            this.domain = url;
        }

    }

    /**
     * 释放
     */
    public synchronized void close() {
        if (mSocket != null) {
            try {
                if (mInputStream != null) {
                    mInputStream.close();
                }
                if (mOutputStream != null) {
                    mOutputStream.close();
                }
                mSocket.close();
                mInputStream = null;
                mOutputStream = null;
                mSocket = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
