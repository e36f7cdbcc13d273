package com.galnovo.main.guide

/** Posted when a web payment succeeded: the "me" page reloads the user's base info (coins, VIP). */
class BaseInfoRefreshEvent
