package com.landario.workplace.view.event.eventcreate.base;
