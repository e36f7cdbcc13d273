package com.galnovo.common.event

/** The user chose to pick another certification video from the preview. */
class CertificationVideoReselectEvent
