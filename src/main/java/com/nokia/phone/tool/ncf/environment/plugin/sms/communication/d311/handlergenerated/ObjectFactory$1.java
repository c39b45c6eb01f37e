package com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d311.handlergenerated;

class ObjectFactory$1 {
}
