package com.taltelin.mobile.coupon.common.view

import com.taltelin.mobile.digitalcoupons.domain.Program

/** Implemented by views that show the savings programs a coupon belongs to. */
interface ViewWithPrograms {
    var programs: List<Program>
}
