package com.hello.callerid.data.remote.models.response

import com.google.gson.annotations.SerializedName

/**
 * The server's answer to a change of the signed-in user's profile: the user as now stored.
 */
class UserResponse(@SerializedName("data") val data: UserData) : Model()

class UserData(@SerializedName("user") val user: User)
