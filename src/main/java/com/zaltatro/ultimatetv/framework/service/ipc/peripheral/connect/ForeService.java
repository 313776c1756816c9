/*
 * Adds nothing to the IpcComponents base service; all its behaviour is inherited.
 */
package com.zaltatro.ultimatetv.framework.service.ipc.peripheral.connect;

import internal.sdk.core.framework.ipc.peripheral.base.IpcComponents;

public class ForeService extends IpcComponents.BaseService {
}
