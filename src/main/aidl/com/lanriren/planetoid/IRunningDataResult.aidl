// IRunningDataResult.aidl
package com.lanriren.planetoid;

// 手环原始特征值回调（心率测量 / 跑步速度与步频）
interface IRunningDataResult {
    void onDataResult(in byte[] bytes);
}
