/*
 * Paging contract fulfilled by PageList: a count of items plus setters for the page number and
 * page size.
 */
package com.zaltatro.ultimatetv.entity;

public interface IPage {


    int getListSize();

    void setPage(int page);

    void setPagesize(int pagesize);
}
