package com.galnovo.common.event

/** The certification video was uploaded and submitted. */
class CertificationVideoPublishSuccessEvent
