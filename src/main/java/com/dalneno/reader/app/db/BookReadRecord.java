package com.dalneno.reader.app.db;

import org.litepal.crud.DataSupport;

/**
 * 类名称：BookReadRecord
 * 类描述：阅读记录
 */

public class BookReadRecord extends DataSupport {
}
