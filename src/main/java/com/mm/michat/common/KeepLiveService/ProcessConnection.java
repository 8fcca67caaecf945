/*
 * The binder interface LiveServiceA and IMEventService bind each other with (there is no
 * ProcessConnection.aidl): written by hand in the shape the aidl tool gives an interface, a Stub
 * for the serving side and a Proxy for a binder from another process.
 */
package com.mm.michat.common.KeepLiveService;

public interface ProcessConnection extends android.os.IInterface {
    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends android.os.Binder implements com.mm.michat.common.KeepLiveService.ProcessConnection {
        /**
         * Written as the interface token by the Proxy and checked by enforceInterface on the
         * serving side; it is also the key that queryLocalInterface matches.
         */
        private static final java.lang.String DESCRIPTOR = "com.mm.michat.common.KeepLiveService.ProcessConnection";

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Registers the stub under DESCRIPTOR, so asInterface in the same process gets this
            // object back instead of a Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.mm.michat.common.KeepLiveService.ProcessConnection interface,
         * generating a proxy if needed.
         */
        public static com.mm.michat.common.KeepLiveService.ProcessConnection asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // A non-null result means the binder lives in this process, so calls go straight to
            // the object with no parceling.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.mm.michat.common.KeepLiveService.ProcessConnection))) {
                return ((com.mm.michat.common.KeepLiveService.ProcessConnection) iin);
            }
            // For a binder from another process, each call is marshalled into a transaction on
            // obj.
            return new com.mm.michat.common.KeepLiveService.ProcessConnection.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            java.lang.String descriptor = DESCRIPTOR;
            switch (code) {
                // Answers the binder's descriptor query with the descriptor string, without
                // checking a token.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                // Each call case checks the token, runs the implementation, then writes the
                // no-exception header before any result, in the order the Proxy reads them.
                case TRANSACTION_getServerName: {
                    data.enforceInterface(descriptor);
                    java.lang.String _result = this.getServerName();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_isServerRunning: {
                    data.enforceInterface(descriptor);
                    boolean _result = this.isServerRunning();
                    reply.writeNoException();
                    // A boolean travels as an int, 1 or 0; the Proxy turns it back with 0 !=
                    // readInt.
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_startServer: {
                    data.enforceInterface(descriptor);
                    this.startServer();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stopServer: {
                    data.enforceInterface(descriptor);
                    this.stopServer();
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Codes this interface doesn't define go to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Client side: turns each interface call into a transact on mRemote and reads the reply in
         * the same order the Stub writes it.
         */
        private static class Proxy implements com.mm.michat.common.KeepLiveService.ProcessConnection {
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
            public java.lang.String getServerName() throws android.os.RemoteException {
                // Parcels come from a shared pool; the finally block recycles both even when
                // transact or readException throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getServerName, _data, _reply, 0);
                    // Throws the exception the serving side wrote into the reply, if any, before
                    // the result is read.
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isServerRunning() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isServerRunning, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void startServer() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_startServer, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void stopServer() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_stopServer, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * The four codes are consecutive from FIRST_CALL_TRANSACTION and are shared by Stub and
         * Proxy, so both sides must agree on which code maps to which method.
         */
        static final int TRANSACTION_getServerName = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_isServerRunning = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_startServer = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_stopServer = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
    }

    /**
     * Through a Proxy, returns the string the serving side writes for TRANSACTION_getServerName.
     */
    public java.lang.String getServerName() throws android.os.RemoteException;

    /**
     * Through a Proxy, true only when the serving side wrote a non-zero int.
     */
    public boolean isServerRunning() throws android.os.RemoteException;

    /**
     * A blocking call across processes: it returns once the serving side has run its startServer
     * and replied.
     */
    public void startServer() throws android.os.RemoteException;

    /**
     * Like startServer, it waits for the serving side's reply and rethrows any exception sent
     * back.
     */
    public void stopServer() throws android.os.RemoteException;
}
