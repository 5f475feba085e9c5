// The page's side of the bridge (WVJBWebView): callHandler queues a message and tells the app through
// a wvjbscheme url; the app fetches the queue and answers through _handleMessageFromNative.
(function () {
    if (window.WebViewJavascriptBridge) {
        return;
    }
    var queue = [], responseCallbacks = {}, handlers = {}, uniqueId = 1;
    var frame = document.createElement('iframe');
    frame.style.display = 'none';
    document.documentElement.appendChild(frame);

    window.WebViewJavascriptBridge = {
        registerHandler: function (name, handler) {
            handlers[name] = handler;
        },
        callHandler: function (name, data, responseCallback) {
            if (typeof data == 'function') {
                responseCallback = data;
                data = null;
            }
            var message = {handlerName: name, data: data};
            if (responseCallback) {
                message.callbackId = 'cb_' + (uniqueId++) + '_' + new Date().getTime();
                responseCallbacks[message.callbackId] = responseCallback;
            }
            queue.push(message);
            frame.src = 'wvjbscheme://__WVJB_QUEUE_MESSAGE__';
        },
        _fetchQueue: function () {
            var messages = queue;
            queue = [];
            return messages;
        },
        _handleMessageFromNative: function (json) {
            var message = JSON.parse(json);
            var callback = message.responseId ? responseCallbacks[message.responseId] : handlers[message.handlerName];
            delete responseCallbacks[message.responseId];
            if (callback) {
                callback(message.responseId ? message.responseData : message.data);
            }
        }
    };

    var callbacks = window.WVJBCallbacks || [];
    delete window.WVJBCallbacks;
    for (var i = 0; i < callbacks.length; i++) {
        callbacks[i](window.WebViewJavascriptBridge);
    }
})();
