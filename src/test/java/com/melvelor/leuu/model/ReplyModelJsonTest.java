package com.melvelor.leuu.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.alibaba.fastjson.JSON;
import com.melvelor.leuu.mybackpack.BackpackRsp;
import com.melvelor.leuu.task.AppTaskStatus;
import com.melvelor.leuu.time.ServerTimeDo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;

@RunWith(RobolectricTestRunner.class)
public class ReplyModelJsonTest {

    @Test
    public void nestedWrappersFillThroughNamedSetters() {
        String json = "{\"degad_userpack_get_response\":{\"result\":{\"total_count\":\"2\",\"unknown\":[1],"
                + "\"user_orders\":{\"degad_srv_api_order_info\":[{\"status\":\"used\",\"task_info\":"
                + "{\"task_id\":\"7\",\"available\":1,\"img_map\":\"{\\\"500*500_200*200_resized\\\":\\\"http://h/l.png\\\"}\"}}]}}}}";
        BackpackRsp.UserPackResult result = JSON.parseObject(json, BackpackRsp.class).getRsp().getResult();
        BackpackRsp.BackPackOrder order = result.getUserOrders().getList().get(0);

        assertEquals(2, result.getTotalCount());
        assertEquals(2, order.getStatusCode());
        assertEquals(7, order.getProduct().getProductId());
        assertTrue(order.getProduct().isAvailable());
        assertEquals("http://h/l.png", order.getProduct().getHeadUrl());
    }

    @Test
    public void datesReadAsTextOrMilliseconds() throws Exception {
        long at = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2015-03-01 08:00:00").getTime();
        String text = "{\"time_get_response\":{\"time\":\"2015-03-01 08:00:00\"}}";
        String millis = "{\"time_get_response\":{\"time\":" + at + "}}";

        assertEquals(at, JSON.parseObject(text, ServerTimeDo.class).getTimeRes().getTime().getTime());
        assertEquals(at, JSON.parseObject(millis, ServerTimeDo.class).getTimeRes().getTime().getTime());
    }

    @Test
    public void writtenUnderGetterNamesAndReadBack() {
        String json = JSON.toJSONString(new AppTaskStatus(5, 40, 1, 2, 8));
        AppTaskStatus back = JSON.parseObject(json, AppTaskStatus.class);

        assertTrue(json, json.contains("\"total_amount\":8") && json.contains("\"current_amount\":2"));
        assertEquals(8, back.getTotoalAmount());
        assertEquals(2, back.getCurrentAmount());
    }
}
