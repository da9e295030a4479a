/*
 * Defines a Binder interface of three report calls with its Stub and Proxy pair. A caller holding
 * an IBinder gets a Proxy from asInterface. Its methods write the interface token and the
 * arguments into a Parcel, call transact synchronously and rethrow any exception the other side
 * wrote into the reply. On the receiving side, Stub.onTransact checks the token, reads the
 * arguments in the order they were written and calls the implementation. Both sides must agree on
 * the descriptor, the transaction codes and the argument order.
 */
package game.ad.client;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ChapterAd extends IInterface {

    void reportDetail(int event, long time, boolean success, float duration, double reward, String trackId) throws RemoteException;

    void reportResult(int result, String message) throws RemoteException;

    void reportPair(int code, String message, String payload) throws RemoteException;

    public static abstract class Stub extends Binder implements ChapterAd {

        /**
         * Must equal the descriptor the peer uses, because enforceInterface rejects a parcel whose
         * token differs.
         */
        private static final String DESCRIPTOR = "com.playgame.buyout.chapterad.aidl.ChapterAD";

        /**
         * The codes start at 1, which is IBinder.FIRST_CALL_TRANSACTION, and must match the peer's
         * codes.
         */
        static final int TRANSACTION_reportDetail = 1;
        static final int TRANSACTION_reportResult = 2;
        static final int TRANSACTION_reportPair = 3;

        /**
         * Registering this object lets queryLocalInterface in the same process return it directly.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder in the same process gives the Stub itself, so no
         * parceling happens. Any other binder is wrapped in a Proxy.
         */
        public static ChapterAd asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (localInterface != null && localInterface instanceof ChapterAd) {
                return (ChapterAd) localInterface;
            } else {
                return new Proxy(binder);
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (TRANSACTION_reportDetail == code) {
                data.enforceInterface(DESCRIPTOR);
                // Reads must follow Proxy.reportDetail's write order: int, long, int, float,
                // double, String. The boolean travels as an int, and any nonzero value is true.
                reportDetail(data.readInt(), data.readLong(), data.readInt() != 0, data.readFloat(), data.readDouble(), data.readString());
                reply.writeNoException();
                return true;
            } else {
                if (TRANSACTION_reportResult == code) {
                    data.enforceInterface(DESCRIPTOR);
                    reportResult(data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                } else {
                    if (TRANSACTION_reportPair == code) {
                        data.enforceInterface(DESCRIPTOR);
                        reportPair(data.readInt(), data.readString(), data.readString());
                        reply.writeNoException();
                        return true;
                    } else if (IBinder.INTERFACE_TRANSACTION == code) {
                        // interface descriptor query
                        reply.writeString(DESCRIPTOR);
                        return true;
                    }
                }
            }
            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements ChapterAd {

            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void reportDetail(int event, long time, boolean success, float duration, double reward, String trackId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(event);
                    data.writeLong(time);
                    // Matches the readInt() != 0 decoding in onTransact.
                    data.writeInt(success ? 1 : 0);
                    data.writeFloat(duration);
                    data.writeDouble(reward);
                    data.writeString(trackId);

                    // Flag 0 makes the call block until the remote side returns. readException
                    // then rethrows an exception the Stub side recorded in the reply.
                    remote.transact(TRANSACTION_reportDetail, data, reply, 0);
                    reply.readException();
                } finally {
                    // The parcels are recycled in finally, so this also happens when transact
                    // throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void reportResult(int result, String message) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(result);
                    _data.writeString(message);

                    remote.transact(TRANSACTION_reportResult, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void reportPair(int code, String message, String payload) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(code);
                    data.writeString(message);
                    data.writeString(payload);

                    remote.transact(TRANSACTION_reportPair, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
