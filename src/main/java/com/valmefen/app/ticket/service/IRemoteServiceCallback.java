/*
 * Binder interface that carries one int through valueChanged. Stub is the receiving side: it
 * registers itself under DESCRIPTOR and unpacks incoming transactions in onTransact. Proxy is the
 * sending side: it writes the token and the int into a Parcel and sends them one-way. asInterface
 * chooses between the local object and a new Proxy.
 */
package com.valmefen.app.ticket.service;

/**
 * 서비스에서 액티비티로 콜백을 전달하는 인터페이스
 *
 */
public interface IRemoteServiceCallback extends android.os.IInterface {
    /**
     * 서비스에서 액티비티로 어떤 값을 전달하기 위한 콜백.
     * @param val 액티비티로 넘겨줄 값
     * @throws android.os.RemoteException
     */
    public void valueChanged(int val) throws android.os.RemoteException;

    /** AIDL 에서 자동으로 생성되는 Stub 클래스 */
    public static abstract class Stub extends android.os.Binder implements com.valmefen.app.ticket.service.IRemoteServiceCallback {
        private static final java.lang.String DESCRIPTOR = "com.valmefen.app.ticket.service.IRemoteServiceCallback";

        public Stub() {
            // Attaching this object under DESCRIPTOR is what lets queryLocalInterface in
            // asInterface find it when the caller shares its process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.valmefen.app.ticket.service.IRemoteServiceCallback interface,
         * generating a proxy if needed.
         */
        public static com.valmefen.app.ticket.service.IRemoteServiceCallback asInterface(android.os.IBinder obj) {
            if ((obj==null)) {
                return null;
            }
            // This is non-null only for a local object attached under the same descriptor, and
            // calls to such an object skip parceling entirely.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin!=null) && (iin instanceof com.valmefen.app.ticket.service.IRemoteServiceCallback))) {
                return ((com.valmefen.app.ticket.service.IRemoteServiceCallback)iin);
            }
            // Any other binder gets wrapped, so each valueChanged call becomes a transaction.
            return new com.valmefen.app.ticket.service.IRemoteServiceCallback.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_valueChanged: {
                        // enforceInterface throws if the leading token that Proxy wrote with
                        // writeInterfaceToken doesn't match DESCRIPTOR, and the reads must follow
                        // the token-then-int order Proxy used.
                        data.enforceInterface(DESCRIPTOR);
                        int _arg0;
                        _arg0 = data.readInt();
                        this.valueChanged(_arg0);
                        // Nothing is written to reply, which matches the one-way send.
                        return true;
                    }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements com.valmefen.app.ticket.service.IRemoteServiceCallback {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void valueChanged(int val) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(val);
                    // FLAG_ONEWAY with a null reply lets the call return without waiting for the
                    // receiver.
                    mRemote.transact(Stub.TRANSACTION_valueChanged, _data, null, android.os.IBinder.FLAG_ONEWAY);
                }
                finally {
                    // Recycling in finally returns the Parcel even if transact throws.
                    _data.recycle();
                }
            }
        }

        /**
         * This is the first code above the system range, and both sides must agree on it.
         */
        static final int TRANSACTION_valueChanged = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    }
}
