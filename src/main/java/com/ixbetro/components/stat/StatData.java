/*
 * One statistics record, given as the form parameters it is sent as.
 */
package com.ixbetro.components.stat;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 一条统计数据，以表单参数发送
 */
public interface StatData {
	List<NameValuePair> toHttpParams();
}
