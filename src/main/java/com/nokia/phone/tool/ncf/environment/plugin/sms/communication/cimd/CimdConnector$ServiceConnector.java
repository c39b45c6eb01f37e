package com.nokia.phone.tool.ncf.environment.plugin.sms.communication.cimd;

/**
 * a class used to initiate the Connector instance; it extends Thread so that the call does not block the current
 * thread.
 */
public class CimdConnector$ServiceConnector extends Thread {
        private final CimdConnector owner;

        public CimdConnector$ServiceConnector(CimdConnector r) {
            this.owner = r;
        }

        public void run() {
            if (!CimdConnector.isConnected(owner)) {
                owner.openSocket();
            }
            if (CimdConnector.isConnected(owner)) {
                CimdConnector.getReceiver(owner).start();
                try {
                    Thread.sleep(1000);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                owner.login();
            }
            CimdConnector.setReady(owner, true);
            CimdConnector.triggerReady(owner);
        }
    }
