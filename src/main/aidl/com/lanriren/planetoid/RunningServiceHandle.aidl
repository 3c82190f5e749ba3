// RunningServiceHandle.aidl
package com.lanriren.planetoid;

import com.lanriren.planetoid.IRunningDataResult;

// OdmBleService 提供给跑步服务的接口
interface RunningServiceHandle {
    void registerStep(IRunningDataResult callback);
    void unRegisterStep();
    void registerHrNotify(IRunningDataResult callback);
    void unRegisterHrNotify();
    void startEcg(IRunningDataResult callback);
    void receiveEcgData(IRunningDataResult callback);
    void receiveSportState(IRunningDataResult callback);
    void stopEcg(IRunningDataResult callback);
}
