/* The page's side of the native bridge: a call is sent as yy://NAME/ID?DATA, and native answers
   through WebViewJavascriptBridge._answer(ID, ANSWER). */
(function () {
    if (window.WebViewJavascriptBridge) {
        return;
    }
    var callbacks = {};
    var nextId = 1;
    window.WebViewJavascriptBridge = {
        callHandler: function (name, data, callback) {
            var id = '';
            if (typeof callback === 'function') {
                id = 'cb' + nextId++;
                callbacks[id] = callback;
            }
            var frame = document.createElement('iframe');
            frame.style.display = 'none';
            frame.src = 'yy://' + encodeURIComponent(name) + '/' + id + '?'
                + encodeURIComponent(data == null ? '' : typeof data === 'string' ? data : JSON.stringify(data));
            document.documentElement.appendChild(frame);
            setTimeout(function () {
                document.documentElement.removeChild(frame);
            }, 0);
        },
        _answer: function (id, answer) {
            var callback = callbacks[id];
            delete callbacks[id];
            if (callback) {
                callback(answer);
            }
        }
    };
})();
