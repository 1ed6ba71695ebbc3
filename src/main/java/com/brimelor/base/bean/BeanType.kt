package com.brimelor.base.bean

/** The kind of bean a pay request's extra JSON describes; [code] is what is sent. */
enum class BeanType(val code: Int)
