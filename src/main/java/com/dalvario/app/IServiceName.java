/*
 * Binder interface for asking a service its name. Stub is a local Binder that returns itself as
 * its binder, so subclasses only implement getName.
 */
package com.dalvario.app;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * 守护服务对（LocalService / RomoteService）互相绑定时交出的 binder：报出服务的名字。
 */
public interface IServiceName extends IInterface {

    String getName() throws RemoteException;

    abstract class Stub extends Binder implements IServiceName {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
