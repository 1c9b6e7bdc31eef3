/*
 * Performs one step of the push service's read loop in the background and schedules the next step
 * when done. Given a reader, it only reads the next line. Given null, it waits out the retry
 * delay, opens a new socket, sends notifyUid as the first line and then reads. handleLine turns a
 * line into a broadcast and optional notification, then reads again on the same reader. A null
 * line, from any failure or the end of the stream, starts a reconnect. Each step checks for
 * DESTRUCTING so the chain stops once the service is being destroyed.
 */
package com.evravik.common.socket;

import com.evravik.core.user.UserApp;
import com.evravik.core.utils.CommonUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

class ReadTask extends ServiceTask {
    /**
     * Kept so handleLine can pass the same stream to the next task after a line arrives.
     */
    private BufferedReader reader;
    final NtPushService service;

    public ReadTask(NtPushService owner, NtPushService service){
        super(owner);
        this.service = owner;
    }

    @Override
    protected Object runInBackground(Object... params) {
        return connectAndRead((BufferedReader[]) params);
    }

    protected String connectAndRead(BufferedReader... readers ){
        String line = null;
        try {
            if (readers[0] != null) {
                reader = readers[0];
            } else {
                // Sent on every reconnect, including the first connect after onStart.
                service.broadcastMessage("cmd", "isClosed");
                if (NtPushService.retryDelay > 0) {
                    try {
                        UserApp.logDebug((new StringBuilder()).append("cn.netted.NtPushService sleeping for ").append(NtPushService.retryDelay).append(" seconds").toString());
                        // retryDelay is in seconds. An interrupt during the wait ends this step
                        // with null, which starts another reconnect unless the service is being
                        // destroyed.
                        NtPushService.sleepMillis(NtPushService.retryDelay * 1000);
                    } catch (InterruptedException e) {
                        return line;
                    }
                }
                if (service.state != NtPushService.ServiceState.DESTRUCTING) {
                    // Raised before the attempt, so a failed connect, which returns before the
                    // delay is reset, waits longer next time: from 0 the waits go 2 seconds, then
                    // 3, then 4 or 5, up to 120.
                    service.increaseRetryDelay();
                    if (NtPushService.socket != null)
                        try {
                            NtPushService.socket.close();
                        } catch (IOException e) {
                            UserApp.logError((new StringBuilder()).append("cn.netted.NtPushService error closing socket ").append(e).toString());
                        }
                    Socket socket1 = null;
                    try {
                        UserApp.logDebug((new StringBuilder()).append("cn.netted.NtPushService connecting to push server at ").append(NtPushService.pushServer).append(":")
                                .append(service.pushPort).toString());
                        NtPushService.lastNetwork = CommonUtils.getNetworkType(service);
                        InetSocketAddress address = new InetSocketAddress(NtPushService.pushServer,
                                service.pushPort);
                        socket1 = new Socket();
                        socket1.setKeepAlive(true);
                        if (NtPushService.sleepSemaphore == null){
                            socket1.connect(address, 5000);}
                        else{
                            socket1.connect(address, 1000);
                        }


                    } catch (UnknownHostException e) {
                        UserApp.logError((new StringBuilder()).append("cn.netted.NtPushService unknown host ").append(e).toString());
                        return line;
                    } catch (IOException e) {
                        UserApp.logError((new StringBuilder()).append("cn.netted.NtPushService could not connect to push server ").append(e).toString());
                        return line;
                    }
                    // Same lock as onDestroy: if destruction has already begun, this socket is
                    // closed here, because onDestroy will not see it.
                    synchronized (service) {
                        if (service.state == NtPushService.ServiceState.DESTRUCTING) {
                            try {
                                socket1.close();
                            } catch (IOException e) {
                            }
                            return line;
                        }
                        NtPushService.socket = socket1;
                    }

                    try {
                        reader = new BufferedReader(new InputStreamReader(NtPushService.socket.getInputStream(), "UTF-8"), 8192);
                    } catch (UnsupportedEncodingException e) {
                        UserApp.logError((new StringBuilder()).append("cn.netted.NtPushService unsupported encoding").append(e).toString());
                        return line;
                    } catch (IOException e) {
                        UserApp.logError((new StringBuilder()).append("cn.netted.NtPushService could not construct reader").append(e).toString());
                        return line;
                    }
                    // Checked again after building the reader, since destruction can begin during
                    // that step.
                    if (service.state == NtPushService.ServiceState.DESTRUCTING) {
                        return line;
                    }

                    NtPushService.sendLine(service.notifyUid);
                    service.broadcastMessage("cmd", "isConnected");
                } else {
                    return line;
                }
            }
            // Reached both after a fresh connect and with a passed-in reader. The delay resets
            // here, so only consecutive failed connects build up the backoff.
            if (service.state != NtPushService.ServiceState.DESTRUCTING) {
                NtPushService.resetRetryDelay();
                try {
                    // Blocks until a line arrives or the stream ends. End of stream and an
                    // IOException both leave line null.
                    line = reader.readLine();
                } catch (IOException e) {
                    UserApp.logDebug("cn.netted.NtPushService Network disconnect; will reconnect to the push service shortly.");
                }
            }
        } catch (Throwable e) {
            UserApp.logError((new StringBuilder()).append("cn.netted.NtPushService unknown error ")
                    .append(e).toString());
            e.printStackTrace();
        }

        return line;
    }

    @Override
    protected void deliverResult(Object data) {
        handleLine((String) data);
    }

    protected void handleLine(String line) {
        // Nothing further is scheduled once the service is DESTRUCTING, which ends the chain.
        if (service.state == NtPushService.ServiceState.DESTRUCTING){
            return;
        }else{
            if (line == null) {
                // A null line means the connection was lost or never came up, so the next task
                // reconnects.
                service.startReadTaskPublic(null);
            } else {
                service.broadcastMessage("msg", line);
                if (service.options.contains("[SHOW_NOTIFY]") && service.notifyUid != null){
                    // notifyTitle serves as both ticker and title, with vibration and sound on.
                    service.showNotification(service.notifyTitle, service.notifyTitle, line, true, true);
                }
                service.startReadTaskPublic(reader);
            }
        }
    }
}
