package com.hello.callerid.ui.truth

import com.hello.callerid.data.remote.models.response.TruthMessage
import com.hello.callerid.data.remote.models.response.TruthMessagesResponse

/** A page of truth messages, as TruthMessagesViewModel names it. */
typealias SuccessModel = TruthMessagesResponse

typealias Message = TruthMessage
