/*
 * Carries one parsed response and its command index to the UI thread.
 */
package com.valmefen.common.ticket.api;

import java.util.HashMap;

class AsyncResult {
    public int cnt = 0;
    public HashMap<String, Object> data;
}
