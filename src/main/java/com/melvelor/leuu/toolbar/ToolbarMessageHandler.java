/*
 * Routes messages to ToolbarMgr on the looper of the thread that created this handler.
 */
package com.melvelor.leuu.toolbar;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

class ToolbarMessageHandler extends Handler {

  final ToolbarMgr toolbarMgr;

  ToolbarMessageHandler(ToolbarMgr mg) {
    super();
    toolbarMgr = mg;
  }

  @Override
  public void handleMessage(Message msg) {
    switch(msg.what) {
      // what 1 carries a String to show as a toast.
      case 1: // '\001'
        String s = (String)msg.obj;
        toolbarMgr.toastInfo(s);
        break;

      // what 2 carries the app map to request in batches; other codes are ignored.
      case 2: // '\002'
        HashMap hashmap = (HashMap)msg.obj;
        toolbarMgr.requestInBatches(hashmap);
        break;
     
    }

  }
}
