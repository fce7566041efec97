package com.melvelor.leuu.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.alibaba.fastjson.JSON;
import com.melvelor.leuu.top.model.TopRspError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseRspDoTest {

    @Test
    public void errorCodeIsTheSubCodeWhenGivenElseTheCode() {
        TopRspError session = JSON.parseObject("{\"error_response\":{\"code\":\"53\",\"msg\":\"expired\"}}", TopRspError.class);
        TopRspError award = JSON.parseObject("{\"error_response\":{\"code\":\"15\",\"msg\":\"Remote service error\","
                + "\"sub_code\":\"isv.repeat-get-award\",\"sub_msg\":\"got already\"}}", TopRspError.class);

        assertTrue(session.isAuthError());
        assertEquals("expired", session.getErrMsg());
        assertFalse(award.isAuthError());
        assertEquals("isv.repeat-get-award", award.getErrCode());
        assertEquals("got already", award.getErrMsg());
        assertTrue(JSON.parseObject("{\"time_get_response\":{}}", TopRspError.class).isAvailable());
        assertFalse(award.isAvailable());
    }
}
