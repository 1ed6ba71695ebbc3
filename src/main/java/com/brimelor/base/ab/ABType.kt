package com.brimelor.base.ab

/** The AB experiments the app asks the backend about; [code] is the experiment id. None are running. */
enum class ABType(val code: Int);
