package com.dranoto.cim.cimandroid.utils;

import java.util.List;

/**
 * Listview 和 gridview 的数据源更新
 * 
 *
 * @param <T>
 */
public interface DataSourceUpdateable<T>
{
    /**
     * 清空数据源
     */
    public void clearDataSource();

    /**
     * 更新数据源
     * 
     * @param data
     */
    public void updateDataSouce(List<T> data);
    
    /**
     * 更新数据源
     * 
     * @param data
     */
    public void addDataSource(List<T> data);
    
    
}
