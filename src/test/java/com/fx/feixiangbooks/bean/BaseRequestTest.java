/*
 * Checks that a request bean turns only its @RequestParam fields into key/value params: a field
 * left null is dropped, an int left at zero is still sent as "0", and a field without the
 * annotation never appears.
 */
package com.fx.feixiangbooks.bean;

import com.fx.feixiangbooks.biz.RequestParam;
import com.fx.feixiangbooks.capabilities.http.Param;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BaseRequestTest {

    public static class Sample extends BaseRequest {
        @RequestParam(key = "content")
        private String content;
        @RequestParam(key = "page")
        private int page;
        @RequestParam(key = "type")
        private String type;
        private String notSent = "x";

        public String getContent() { return content; }
        public int getPage() { return page; }
        public String getType() { return type; }
        public String getNotSent() { return notSent; }
    }

    @Test
    public void paramsSkipNullsAndUnannotatedFields() {
        Sample sample = new Sample();
        sample.content = "熊";
        List<Param> params = sample.getRequestParams();
        // Two params, not four: type is null and notSent has no annotation; the expected order,
        // content then page, is the order the fields are declared in.
        assertEquals(2, params.size());
        assertEquals("content", params.get(0).key);
        assertEquals("熊", params.get(0).value);
        assertEquals("page", params.get(1).key);
        assertEquals("0", params.get(1).value);
    }
}
