/*
 * Receives a brand's models, which are listed for the user to confirm, or the failure code and
 * message.
 */
package com.pelbetix.remote.listener;

import com.pelbetix.remote.entity.RemoteXinghao;

import java.util.List;

public interface OnRemoteXinghaoListener {
    void onXinghaoSuccess(List<RemoteXinghao> xinghaos);

    void onXinghaoFail(int code, String message);
}
